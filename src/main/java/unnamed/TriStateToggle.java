package unnamed;

/**
 * Frame that builds three nine-patch panels from the "_Normal", "_Selected" and "_Activated"
 * variants of one style name, each wrapped in its own component group. The groups are added as
 * children 0, 1 and 2, matching the static indices, and only the normal group starts visible.
 * showFirst and showSecond swap visibility between the normal and selected groups, and the size
 * setters push every width or height change to all three groups and their panels.
 */
public class TriStateToggle extends FrameData
{
    /**
     * Child-list positions of the three groups, assigned in the static block; they must match the
     * order in which the constructor adds the groups, or the casts and lookups below reach the
     * wrong group.
     */
    private static int NormalIndex;
    private static int SelectedIndex;
    private static int ActivatedIndex;

    public TriStateToggle(final MenuElement tParent, final String tName, final String aStyleName) {
        super(tParent, tName);
        String aStyleNormal = "";
        String aStyleSelected = "";
        String aStyleActivated = "";
        // With a style name such as "Menu", the panels get "Menu_Normal", "Menu_Selected" and
        // "Menu_Activated"; with an empty name all three style strings stay empty instead of
        // becoming bare suffixes.
        if (!"".equals(aStyleName)) {
            aStyleNormal = String.valueOf(String.valueOf(aStyleName)) + "_Normal";
            aStyleSelected = String.valueOf(String.valueOf(aStyleName)) + "_Selected";
            aStyleActivated = String.valueOf(String.valueOf(aStyleName)) + "_Activated";
        }
        // Panels start with no parent; each gets attached through its group's addChild.
        final NinePatchPanel normal = new NinePatchPanel(null, aStyleNormal);
        final NinePatchPanel selected = new NinePatchPanel(null, aStyleSelected);
        final NinePatchPanel activated = new NinePatchPanel(null, aStyleActivated);
        ComponentGroup aGroup = new ComponentGroup(this, false);
        aGroup.addChild(normal);
        final ComponentGroup selectedGroup = new ComponentGroup(this, false);
        selectedGroup.addChild(selected);
        // Only the normal group is visible at first; the selected and activated groups stay hidden
        // until toggled.
        selectedGroup.setVisible(false);
        final ComponentGroup activatedGroup = new ComponentGroup(this, false);
        activatedGroup.addChild(activated);
        activatedGroup.setVisible(false);
        // This add order fixes the groups at children 0, 1 and 2, the positions the static indices
        // rely on.
        this.children.add(aGroup);
        this.children.add(selectedGroup);
        this.children.add(activatedGroup);
    }

    /**
     * Hides the normal group and shows the selected one; the activated group's visibility is left
     * unchanged.
     */
    public void showSecond() {
        final ComponentGroup aFirstPart = (ComponentGroup)this.children.get(TriStateToggle.NormalIndex);
        final ComponentGroup aSecondPart = (ComponentGroup)this.children.get(TriStateToggle.SelectedIndex);
        aFirstPart.setVisible(false);
        aSecondPart.setVisible(true);
    }

    /**
     * Reverses showSecond: the normal group is shown and the selected group hidden.
     */
    public void showFirst() {
        final ComponentGroup aFirstPart = (ComponentGroup)this.children.get(TriStateToggle.NormalIndex);
        final ComponentGroup aSecondPart = (ComponentGroup)this.children.get(TriStateToggle.SelectedIndex);
        aFirstPart.setVisible(true);
        aSecondPart.setVisible(false);
    }

    @Override
    public void setHeight(final int anIntValue) {
        super.setHeight(anIntValue);
        // When the child list is absent, only the frame's own height changes and the groups are
        // skipped.
        if (this.children == null) {
            return;
        }
        final ComponentGroup normalGroup = (ComponentGroup)this.children.get(TriStateToggle.NormalIndex);
        final ComponentGroup selectedGroup = (ComponentGroup)this.children.get(TriStateToggle.SelectedIndex);
        final ComponentGroup activeGroup = (ComponentGroup)this.children.get(TriStateToggle.ActivatedIndex);
        // Each group and its panels get the same height, so hidden states are already sized
        // correctly when they are shown.
        normalGroup.setHeight(anIntValue);
        LayoutHelper.notifyItemsHeight(anIntValue, normalGroup.getChildren());
        selectedGroup.setHeight(anIntValue);
        LayoutHelper.notifyItemsHeight(anIntValue, selectedGroup.getChildren());
        activeGroup.setHeight(anIntValue);
        LayoutHelper.notifyItemsHeight(anIntValue, activeGroup.getChildren());
    }

    @Override
    public void setWidth(final int anIntValue) {
        super.setWidth(anIntValue);
        // When the child list is absent, only the frame's own width changes.
        if (this.children == null) {
            return;
        }
        final ComponentGroup normalGroup = (ComponentGroup)this.children.get(TriStateToggle.NormalIndex);
        final ComponentGroup selectedGroup = (ComponentGroup)this.children.get(TriStateToggle.SelectedIndex);
        final ComponentGroup activeGroup = (ComponentGroup)this.children.get(TriStateToggle.ActivatedIndex);
        normalGroup.setWidth(anIntValue);
        LayoutHelper.notifyItemsWidth(anIntValue, normalGroup.getChildren());
        selectedGroup.setWidth(anIntValue);
        LayoutHelper.notifyItemsWidth(anIntValue, selectedGroup.getChildren());
        activeGroup.setWidth(anIntValue);
        LayoutHelper.notifyItemsWidth(anIntValue, activeGroup.getChildren());
    }

    public void onActivate() {
    }

    public void onDeactivate() {
    }

    static {
        TriStateToggle.NormalIndex = 0;
        TriStateToggle.SelectedIndex = 1;
        TriStateToggle.ActivatedIndex = 2;
    }
}
