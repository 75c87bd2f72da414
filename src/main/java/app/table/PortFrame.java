package app.table;

/** A free node frame with ports, used to find where port positions lie for given node bounds. */
final class PortFrame extends ChangeEvent2 {
  private final NodePort[] ports;

  /** A frame with the given number of ports, all at the centre. */
  PortFrame(int portCount) {
    ports = new NodePort[portCount];
    for (int i = 0; i < portCount; i++) {
      ports[i] = new NodePort(this, new PortPosition(0, 0));
    }
  }

  /** A copy of the template: its frame and its ports' positions. */
  PortFrame(PortFrame template) {
    this(template.ports.length);
    setFrame(template.getFrame());
    for (int i = 0; i < ports.length; i++) {
      ports[i].add(template.ports[i].position());
    }
  }

  NodePort port(int index) {
    return ports[index];
  }

  void setBounds(double x, double y, double width, double height) {
    setFrame(x, y, width, height);
  }
}
