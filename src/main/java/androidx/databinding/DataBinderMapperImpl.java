package androidx.databinding;

/**
 * The root mapper DataBindingUtil creates (kept by hand in place of the class the data-binding
 * compiler generates): the library adapters' mapper and the app's io.drasavia.DataBinderMapperImpl,
 * which MergedDataBinderMapper loads by its package name the first time a binding is asked for.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("io.drasavia");
    }
}
