// Stand-in for the Realm Java SDK (io.realm): thrown when a new object would repeat a primary key value
// that a stored object already has.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RealmException {

    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
