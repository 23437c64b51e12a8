// Stand-in for me.tatarka.bindingcollectionadapter2.ItemBinding (binding-collection-adapter 2.x, not
// served by Maven Central for the support library): which layout an item is shown with and which
// data-binding variable receives it.
package me.tatarka.bindingcollectionadapter2;

public final class ItemBinding<T> {
    final int variableId;
    final int layoutRes;

    private ItemBinding(int variableId, int layoutRes) {
        this.variableId = variableId;
        this.layoutRes = layoutRes;
    }

    public static <T> ItemBinding<T> of(int variableId, int layoutRes) {
        return new ItemBinding<>(variableId, layoutRes);
    }
}
