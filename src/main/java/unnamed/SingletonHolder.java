/*
 * Shared INSTANCE whose zza() returns the r46 from a gx5 made by passing a new s46 through kx5.b
 * then kx5.a; the static helpers call that r46.
 */
package unnamed;

public final class SingletonHolder implements gx5<r46> {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
    public final gx5<r46> delegate;

    public SingletonHolder(){
        super();
        gx5 supplier = kx5.b(new s46());
        this.delegate = kx5.a(supplier);
    }

    public static boolean ensureInitialized(){
        INSTANCE.zza().zza();
        return true;
    }

    public static boolean isEnabled(){
        return INSTANCE.zza().a();
    }

    @Override
    public final r46 zza(){
        return this.delegate.zza();
    }
}
