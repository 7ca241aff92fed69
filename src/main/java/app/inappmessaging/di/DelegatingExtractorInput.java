/*
 * Wraps one backing object, and each method casts it to the type it needs: forwarding T0.o_2
 * calls, returning an Application, building an ArrayList, or filling a LinkedHashMap. The
 * constructor fixes which methods work. The public Object constructor serves forwarding and
 * getApplication, create() serves put2 and toMap, and the int constructor serves add3, addAll,
 * size3 and toArray2. Calling a method that belongs to another role fails with ClassCastException.
 * List and map instances are filled first and then read through size3, toArray2 or toMap.
 */
package app.inappmessaging.di;

import android.app.Application;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Wraps one backing object whose role depends on the constructor used: a map or list being
 * filled, an application, or an input that calls are forwarded to.
 */
public class DelegatingExtractorInput implements T0.o_2 {
    /**
     * Set once by a constructor; its runtime type decides which methods can run without a
     * ClassCastException.
     */
    private final Object delegate;

    /**
     * Each T0.o_2 method here passes its arguments unchanged to the wrapped object and returns its
     * result, or lets its exception through as is; this needs the Object constructor with a T0.o_2
     * target.
     */
    @Override
    public boolean a(byte[] buffer, int offset, int length, boolean flag)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return ((T0.o_2)this.delegate).a(buffer, offset, length, flag);
    }

    @Override
    public boolean d(byte[] buffer, int offset, int length, boolean flag)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return ((T0.o_2)this.delegate).d(buffer, offset, length, flag);
    }

    /**
     * The target is stored without checks; with a null target the forwarding methods throw
     * NullPointerException and getApplication returns null.
     */
    public DelegatingExtractorInput(Object target) {
        this.delegate = target;
    }

    // Capacity for eight entries at the default load factor
    private DelegatingExtractorInput() {
        // 8 / 0.75f + 1 is about 11.67, which the cast truncates to 11.
        this.delegate = new LinkedHashMap((int) (8 / 0.75f + 1.0f));
    }

    /**
     * This is the only way to get the map-backed instance, since the no-argument constructor is
     * private.
     */
    public static DelegatingExtractorInput create() {
        return new DelegatingExtractorInput();
    }

    /**
     * A negative capacity makes ArrayList throw IllegalArgumentException.
     */
    public DelegatingExtractorInput(int capacity) {
        super();
        this.delegate = new ArrayList(capacity);
    }

    @Override
    public long e() {
        return ((T0.o_2)this.delegate).e();
    }

    @Override
    public void f(int length) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        ((T0.o_2)this.delegate).f(length);
    }

    @Override
    public int g(byte[] buffer, int offset, int length)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return ((T0.o_2)this.delegate).g(buffer, offset, length);
    }

    @Override
    public long getLength() {
        return ((T0.o_2)this.delegate).getLength();
    }

    @Override
    public void i() {
        ((T0.o_2)this.delegate).i();
    }

    @Override
    public void j(int length) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        ((T0.o_2)this.delegate).j(length);
    }

    @Override
    public boolean k(int length, boolean flag)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return ((T0.o_2)this.delegate).k(length, flag);
    }

    @Override
    public void l(byte[] buffer, int offset, int length)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        ((T0.o_2)this.delegate).l(buffer, offset, length);
    }

    @Override
    public int m() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return ((T0.o_2)this.delegate).m();
    }

    @Override
    public long n() {
        return ((T0.o_2)this.delegate).n();
    }

    /**
     * Works only when the Object constructor was given an Application; otherwise the cast throws.
     */
    public Application getApplication() {
        return (Application)this.delegate;
    }

    /**
     * Appends at the end; nulls and duplicates are kept.
     */
    public void add3(Object element) {
        ((ArrayList)this.delegate).add(element);
    }

    /**
     * A repeated key replaces the earlier provider but keeps the key's first insertion position.
     */
    public void put2(String key, k9.a_2 provider) {
        ((LinkedHashMap)this.delegate).put(key, provider);
    }

    public int size3() {
        return ((ArrayList)this.delegate).size();
    }

    /**
     * If target is large enough, the list is copied into it and the slot after the last element is
     * set to null; otherwise a new array of target's runtime type is returned.
     */
    public Object[] toArray2(Object[] target) {
        return ((ArrayList)this.delegate).toArray(target);
    }

    /**
     * Dispatch order matters: arrays are checked first, and Collection comes before Iterable
     * because every Collection is Iterable. Lists therefore use the bulk addAll, while other
     * Iterables are walked one by one. Null and empty arrays add nothing; any other type, for
     * example an Integer, throws UnsupportedOperationException naming its class.
     */
    public void addAll(Object items) {
        if(items == null) {
            return;
        }

        if((items instanceof Object[])) {
            Object[] array = (Object[])items;
            if(((Object[])array).length <= 0) {
                return;
            }

            ((ArrayList)this.delegate).ensureCapacity(((ArrayList)this.delegate).size() + ((Object[])array).length);
            // ensureCapacity just above raised the room to size plus length, for example 5 + 3 =
            // 8, so this copy causes no further growth.
            java.util.Collections.addAll(((ArrayList)this.delegate), array);
        }
        else if((items instanceof Collection)) {
            ((ArrayList)this.delegate).addAll(((Collection)items));
        }
        else if((items instanceof Iterable)) {
            Iterator iterator = ((Iterable)items).iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    return;
                }

                ((ArrayList)this.delegate).add(iterator.next());
            }
        }
        else if((items instanceof Iterator)) {
            // The caller's iterator is consumed and is left exhausted after the call.
            Iterator iterator = ((Iterator)items);
            while(true) {
                if(!iterator.hasNext()) {
                    return;
                }

                ((ArrayList)this.delegate).add(iterator.next());
            }
        }
        else {
            throw new UnsupportedOperationException("Don't know how to spread " + items.getClass());
        }

    }

    public Map toMap() {
        Map map = (LinkedHashMap)this.delegate;
        // An empty map yields the shared immutable empty map; otherwise the result is a read-only
        // view of the live map, so later put2 calls show through it.
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return ((T0.o_2)this.delegate).read(buffer, offset, length);
    }

    @Override
    public void readFully(byte[] bytes, int offset, int cnt) throws EOFException, AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, InterruptedIOException {
        ((T0.o_2)this.delegate).readFully(bytes, offset, cnt);
    }
}
