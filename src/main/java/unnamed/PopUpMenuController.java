package unnamed;

/**
 * Remembers, for the popup menu about to open, the timed item that opens it
 * and whether the popup shows a Back button.
 */
public class PopUpMenuController
{
    private static PopUpMenuController instance = null;

    private BreakpointLookup owner;
    private boolean showBackBtn;

    public static PopUpMenuController getInstance()
    {
        if (instance == null)
            instance = new PopUpMenuController();
        return instance;
    }

    private PopUpMenuController()
    {
    }

    public void prepare(BreakpointLookup owner, boolean showBackBtn)
    {
        this.owner = owner;
        this.showBackBtn = showBackBtn;
    }
}
