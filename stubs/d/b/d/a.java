// Stands in for com.google.zxing.BarcodeFormat (d.b.d.a); each constant names the zxing format of the same name.
package d.b.d;

public enum a {
    QR_CODE
}
