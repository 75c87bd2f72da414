package app.graph.provider;

/**
 * The margins a node keeps around its box, one per side.
 */
public class DataItem {
	public double left;
	public double top;
	public double right;
	public double bottom;

	public DataItem() {
	}

	public DataItem(double left, double top, double right, double bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * The margins the source gives the item: a Source is asked, a data provider is read; zero
	 * margins when there are none.
	 */
	public static DataItem of(Object source, Object item) {
		Object value = null;
		if (source instanceof Source) {
			value = ((Source) source).marginsOf(item);
		} else if (source instanceof app.graph.Placement) {
			value = ((app.graph.Placement) source).get(item);
		}
		return value instanceof DataItem ? (DataItem) value : new DataItem();
	}

	/** Something that knows the margins of its nodes. */
	public interface Source {
		DataItem marginsOf(Object item);
	}
}
