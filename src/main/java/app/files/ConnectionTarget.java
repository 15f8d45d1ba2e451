/*
 * Mutable holder for a computer's address and its connected and selected flags; the fourth
 * constructor argument is not stored.
 */
package app.files;

public class ConnectionTarget {
  public String address;
  public boolean connected;
  public boolean selected;

  public ConnectionTarget(String address, boolean connected, boolean selected, boolean ignoredFlag) {
    this.address = address;
    this.connected = connected;
    this.selected = selected;
  }
}
