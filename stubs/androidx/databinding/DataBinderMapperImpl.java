// Stand-in for the class that the data binding compiler writes for an app: the mappers of the
// app's modules, as they join the build (see README, stubs/).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new dk.tallazo.tv2regionerne.DataBinderMapperImpl());
    }
}
