/*
 * Callback interface that receives an array of string results and checks them.
 */
package app.callbacks;

public interface ArrayCallback {

    void onResult(String[] results);

    boolean checkResult(String[] results);
}
