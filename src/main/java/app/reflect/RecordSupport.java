/*
 * Resolves Class.getRecordComponents and RecordComponent.getName by reflection once, when the
 * class loads. The static block catches the constructor's RuntimeException, so after loading
 * exactly one of instance and initError is non-null.
 */
package app.reflect;

import java.lang.reflect.Method;

/*
    Looks up the reflection methods needed to support `java.lang.Record`;
    on a runtime without them the failure is kept in `initError`.
 */
public final class RecordSupport {

    public static final RecordSupport instance;
    public static final RuntimeException initError;

    public final Method getRecordComponentsMethod;
    public final Method getNameMethod;

    public RecordSupport() {
        try {
            this.getRecordComponentsMethod = Class.class.getMethod("getRecordComponents");

            Class<?> recordComponentClass = Class.forName("java.lang.reflect.RecordComponent");
            this.getNameMethod = recordComponentClass.getMethod("getName");
            Method getTypeMethod = recordComponentClass.getMethod("getType");
        } catch(Exception e) {
            throw new RuntimeException(
                    "Failed to access Methods needed to support `java.lang.Record`: "+
                            "("+e.getClass().getName()+") "+e.getMessage(),
                    e);
        }
    }

    static {
        RecordSupport instance_;
        RuntimeException initError_;
        try {
            instance_ = new RecordSupport();
            initError_ = null;
        } catch(RuntimeException e) {
            instance_ = null;
            initError_ = e;
        }
        instance = instance_;
        initError = initError_;
    }

}
