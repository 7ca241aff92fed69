/*
 * Decodes image bytes into a Bitmap turned upright by its EXIF orientation, and also supplies
 * small callbacks. These are Rx error logging chosen by kind, an identity map over ResultValue, an
 * AC-3 extractor factory, a Firebase sessions component factory and a media event that only checks
 * for null. Static helpers hash a flag, put two entries into a map and attach an empty Realm list.
 */
package app.db.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.exoplayer.image.ImageDecoderException;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.Ac3Extractor;

import com.google.common.base.Function;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inappmessaging.internal.Logging;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import io.reactivex.functions.Consumer;
import io.realm.RealmList;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import results.ResultValue;

public final class OrientedBitmapDecoder implements ListenerSet.Event, BitmapFactoryImageDecoder.BitmapDecoder, ComponentFactory, Function, Consumer, ExtractorsFactory {

    public final int kind;

    public OrientedBitmapDecoder(int kind) {
        this.kind = kind;
    }

    /**
     * Boolean.hashCode yields 1231 for true and 1237 for false, so hash 10, multiplier 31 and true
     * give (1231 + 10) * 31 = 38471.
     */
    public static int combineHash(int hash, int multiplier, boolean flag) {
        return (Boolean.hashCode(flag) + hash) * multiplier;
    }

    /**
     * Values are boxed to Integer; when key and otherKey are equal the second put replaces the
     * first, leaving one entry holding otherValue.
     */
    public static void putPair(int value, HashMap map, String key, int otherValue, String otherKey) {
        map.put(key, value);
        map.put(otherKey, otherValue);
    }

    public static void addEmptyObjectList(OsObjectBuilder builder, long key) {
        builder.addObjectList(key, new RealmList());
    }

    @Override
    public Bitmap decode(byte[] data, int length) throws ImageDecoderException {
        // Only the first length bytes are decoded. A null Bitmap means BitmapFactory could not
        // read them and becomes an ImageDecoderException reporting both the array size and the
        // input length.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        if (bitmap == null) {
            throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + length + ")");
        }
        // The EXIF data is read again from the same length bytes through its own stream, which
        // try-with-resources closes on every path.
        try (InputStream inputStream = new ByteArrayInputStream(data, 0, length)) {
            ExifInterface exif = new ExifInterface(inputStream);
            // Map the EXIF orientation value to a clockwise rotation in degrees.
            int rotation;
            switch (exif.getOrientation()) {
                case 3:
                case 4:
                    rotation = 180;
                    break;
                case 5:
                case 8:
                    rotation = 270;
                    break;
                case 6:
                case 7:
                    rotation = 90;
                    break;
                default:
                    rotation = 0;
                    break;
            }
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // createBitmap returns a new Bitmap with the rotation applied and filtering off;
                // at 90 or 270 degrees width and height swap, so 400x300 becomes 300x400.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                bitmap = rotated;
            }
            return bitmap;
        } catch (IOException e) {
            // Wrapping the IOException means an EXIF read failure reaches callers as an
            // ImageDecoderException.
            throw new ImageDecoderException(e);
        }
    }

    @Override
    public void accept(Object o) {
        Throwable it = (Throwable) o;
        // Kind 9 logs a fixed impression-store message and drops the error; any other kind logs
        // the error's message as a warning.
        switch (this.kind) {
            case 9:
                Log.e("FIAM.Headless", "Impression store write failure");
                return;
            default:
                Logging.logw("Cache read error: " + it.getMessage());
        }
    }

    @Override
    public Object apply(Object o) {
        ResultValue entry = (ResultValue) o;
        // The cast only checks the type; the same object is returned.
        return entry;
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[] { new Ac3Extractor() };
    }

    @Override
    public Object create(ComponentContainer snapshot) {
        return FirebaseSessionsRegistrar.createFromContainer(snapshot);
    }

    @Override
    public void invoke(Object o) {
        AnalyticsListener listener = (AnalyticsListener) o;
        listener.getClass();
    }

    public OrientedBitmapDecoder(int value, long time, AnalyticsListener.EventTime eventTime) {
        this.kind = 0;
    }

    public OrientedBitmapDecoder(AnalyticsListener.EventTime eventTime, int first, int second) {
        this.kind = 1;
    }

}
