/*
 * Source of an ID string, read directly or as a future, with a listener hook.
 */
package app.provider;

import com.google.common.util.concurrent.ListenableFuture;

public interface IdentifierProvider {

    public interface IdListener {
    }

    String getId();
    ListenableFuture<String> getIdFuture();
    void setListener(IdListener listener);

}
