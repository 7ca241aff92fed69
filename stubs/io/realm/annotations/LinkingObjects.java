// Stand-in for the Realm Java SDK (io.realm): marks a RealmResults field that Realm fills with the
// objects whose field named by value links to this object (a backlink).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LinkingObjects {

    String value();
}
