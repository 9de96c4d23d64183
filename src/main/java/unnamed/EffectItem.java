/*
 * Immutable pair set once in the constructor and read through the two getters; resId is a drawable
 * resource id.
 */
package unnamed;

/**
 * One entry of the effects list: the effect's name and its thumbnail drawable.
 */
public class EffectItem {
    private final String name;
    private final int resId;

    public EffectItem(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
