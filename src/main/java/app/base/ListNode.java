package app.base;

/**
 * A list cell under its other name; the members are those of ListCell.
 */
public class ListNode extends ListCell {
  ListNode(Object value) {
    super(value);
  }
}
