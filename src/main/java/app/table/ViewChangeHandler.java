package app.table;

/**
 * Handles current view changes: moves the owner from the previous view to the new one.
 */
class ViewChangeHandler implements ViewChangeListener {
	
	private final ViewTracker owner;

	ViewChangeHandler(ViewTracker owner) {
		this.owner = owner;
	}
	
	
	public void currentViewChanged(final ViewHost currentView){
	
		// Detaching and attaching happen only while the owner is active. The new view is recorded
		// either way, so a later activation uses it.
		if(ViewTracker.isActive(owner)) {
			owner.detach(ViewTracker.getCurrentView(owner));
			owner.attach(currentView);
		}
		ViewTracker.setCurrentView(owner, currentView);
	}
		
}
