/*
 * The constructor adds the app's mapper once, and MergedDataBinderMapper consults its added
 * mappers to resolve each layout's binding.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates by this name; as the data binding compiler writes
 * it, it merges the app's own mapper (which adds the adapters library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.torderex.soc.DataBinderMapperImpl());
  }
}
