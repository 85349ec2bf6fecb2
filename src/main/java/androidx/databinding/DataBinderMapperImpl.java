/*
 * Registers the app's own generated mapper, so merged lookups reach the app's layout bindings.
 */
package androidx.databinding;

/** The app's entry to the data binding runtime: the app's own layouts first. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norrerex.dailyprayer.main.DataBinderMapperImpl());
    }
}
