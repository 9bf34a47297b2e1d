package app.menu.action;

import app.menu.MenuItem;

/**
 * Returns from the Delete Player menu to the main players menu.
 */
public class DeleteBackAction implements MenuItem.ClickListener {
    
    public final DeletePlayersMenu owner;
    
    public DeleteBackAction(DeletePlayersMenu menu) {
        owner = menu;
    }
    
    @Override
    public void onClick(MenuItem source) {
        // Delegates to the owner's goBack, which opens the players menu.
        owner.goBack();
    }
}
