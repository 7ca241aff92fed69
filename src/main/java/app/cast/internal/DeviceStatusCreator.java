/*
 * Rebuilds a DeviceStatus from a SafeParcel-encoded parcel. createFromParcel reads the object
 * header to learn where the object ends, then reads one field at a time until that position. Any
 * field not present keeps its default of 0, false or null, and all values then go to the
 * DeviceStatus constructor.
 */
package app.cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import castmodel.LaunchRequest;
import castmodel.MediaStatus;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DeviceStatusCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      double value = 0.0D;
      double secondValue = 0.0D;
      boolean flag = false;
      int state = 0;
      int secondState = 0;
      LaunchRequest request = null;
      MediaStatus mediaStatus = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The cast to char keeps the low 16 bits of the header as the field id. For example, a
         // header whose low 16 bits are 4 sets state, whatever its upper bits hold.
         switch((char)header) {
         case 2:
            value = SafeParcelReader.readDouble(parcel, header);
            break;
         case 3:
            flag = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 4:
            state = SafeParcelReader.readInt(parcel, header);
            break;
         case 5:
            request = SafeParcelReader.createParcelable(parcel, header, LaunchRequest.CREATOR);
            break;
         case 6:
            secondState = SafeParcelReader.readInt(parcel, header);
            break;
         case 7:
            mediaStatus = SafeParcelReader.createParcelable(parcel, header, MediaStatus.CREATOR);
            break;
         case 8:
            secondValue = SafeParcelReader.readDouble(parcel, header);
            break;
         default:
            // Unknown ids are skipped rather than rejected, so a parcel carrying extra fields
            // still parses.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that reading stopped exactly at the end offset taken from the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new DeviceStatus(value, flag, state, request, secondState, mediaStatus, secondValue);
   }

   @Override
   public final Object[] newArray(int size) {
      return new DeviceStatus[size];
   }
}
