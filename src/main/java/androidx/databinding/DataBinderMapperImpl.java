/*
 * Builds the merged binding mapper. Its package-private constructor registers the app package's
 * mapper once, so binding lookups for the app's layouts go through it.
 */
package androidx.databinding;

/**
 * Hand-written merged mapper that DataBindingUtil loads by name; it resolves the app's layouts
 * through app.databinding.DataBinderMapperImpl, whose dependencies (the base adapters mapper) are
 * added by MergedDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.databinding.DataBinderMapperImpl());
  }
}
