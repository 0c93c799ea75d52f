// Stand-in for the reading parcel of the BlueTherm thermometer SDK (a device service, not served
// by any registry), named as the code names it: one temperature reading (e, degrees Celsius), the
// probe's serial number (m) and the probe's name (o), passed from the probe service in a Bundle.
package uk.co.a.a.a;

import android.os.Parcel;
import android.os.Parcelable;

public class a_2 implements Parcelable {

    public double e;
    public String m;
    public String o;

    public a_2() {
    }

    protected a_2(Parcel in) {
        e = in.readDouble();
        m = in.readString();
        o = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(e);
        dest.writeString(m);
        dest.writeString(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<a_2> CREATOR = new Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel in) {
            return new a_2(in);
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };
}
