package app.table;

/**
 * Something that listens to changes of the current view.
 */

public interface ViewChangeListener {
	
	/**
	 * Notifies this listener about a change of the current view.
	 * @param currentView the new current view
	 */
	
	void currentViewChanged(ViewHost currentView);
	
}
