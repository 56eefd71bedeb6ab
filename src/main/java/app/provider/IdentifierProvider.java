package app.provider;

import y3.i_2;

/**
 * The id is offered both directly and as a future.
 */
public interface IdentifierProvider {

    public interface IdListener {
    }

    String getId();
    i_2<String> getIdFuture();
    void setListener(IdListener listener);

}
