// Stand-in for datatransport's store-owning task (renamed): carries the store.
package unnamed;

public final class StoreHolder {
    public final Store store;

    public StoreHolder(Store store) {
        this.store = store;
    }
}
