package androidx.databinding;

import com.valmeza.android.RsmDataBinderMapper;

/**
 * The merged mapper that DataBindingUtil loads by this name (the data-binding compiler writes it):
 * it hands the app's layouts to the project's own mapper, RsmDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new RsmDataBinderMapper());
    }
}
