/*
 * Holds an item's integer state type, an attribute map and an optional DataProvider binding.
 * Equality and hashing use only the state type and the binding's settings, never the attributes.
 * bindTo replaces the binding with one built around a StreamGroup.
 */
package unnamed;

import java.util.HashMap;

public class ItemState {

    private int stateType;
    private HashMap attributes;
    private DataProvider binding;

    /**
     * The copy shares the other state's attribute map and binding objects rather than duplicating
     * them, so changes made through either state's map show in both.
     */
    public ItemState(ItemState other) {
        this.stateType = other.getStateType();
        this.attributes = other.getAttributes();
        this.binding = other.getBinding();
    }

    public ItemState() {
        this.stateType = Alignment.NONE;
        this.attributes = new HashMap();
        this.binding = null;
    }

    public ItemState(DataProvider binding, int stateType) {
        this.stateType = stateType;
        this.attributes = new HashMap();
        this.binding = binding;
    }

    public int getStateType() {
        return this.stateType;
    }

    public void setStateType(int stateType) {
        this.stateType = stateType;
    }

    public HashMap getAttributes() {
        return this.attributes;
    }

    public void setAttributes(HashMap attributes) {
        this.attributes = attributes;
    }

    public DataProvider getBinding() {
        return this.binding;
    }

    public void setBinding(DataProvider binding) {
        this.binding = binding;
    }

    public boolean equals(Object other) {
        ItemState state = (ItemState) other;

        if (this.stateType != state.stateType) {
            return false;
        }
        // Settings are compared only when both bindings exist; if either is null, matching state
        // types alone make the states equal.
        if ((this.binding != null) && (state.binding != null) && (!this.binding.getSettings().equals(state.binding.getSettings()))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hash = this.stateType;
        if (this.binding != null) {
            hash += this.binding.getSettings().hashCode();
        }
        return hash;
    }

    public void bindTo(final StreamGroup group) {
        // The new provider's data map starts empty and is separate from this state's attributes;
        // its settings are the given group.
        this.binding = new DataProvider() {
            public HashMap attributes = new HashMap();
            public StreamGroup source = group;

            public HashMap getData() {
                return this.attributes;
            }

            public StreamGroup getSettings() {
                return this.source;
            }
        };
    }

}
