/*
 * A state that hides the context on entry and, on exit, sets its visibility to the flag given at
 * construction.
 */
package app.table;

final class FlagSetter implements State
{
    private final Context target;
    private final boolean flag;

    FlagSetter(final Context target, final boolean flag)
    {
      this.target = target;
      this.flag = flag;
    }

    public void enter()
    {
      target.setVisible(false);
    }

    public void exit()
    {
      target.setVisible(flag);
    }
}
