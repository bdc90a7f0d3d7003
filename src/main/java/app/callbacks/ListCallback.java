/*
 * Generic callback interface: receives a list of results on success, or a cancellation.
 */
package app.callbacks;

import java.util.ArrayList;

public interface ListCallback<T> {

    void onSuccess(ArrayList<T> result);

    void onCancel();
}
