// Stand-in for the mapper the data binding compiler generates: maps the app's layouts to the
// committed binding classes in com.bririvik.ayd.databinding.
package android.databinding;

import android.view.View;

import com.bririvik.ayd.R;
import com.bririvik.ayd.databinding.ActivityDriverEditPositionBindingImpl;
import com.bririvik.ayd.databinding.ActivityDriverPlacePositionBindingImpl;
import com.bririvik.ayd.databinding.ActivityDriverPositionDetailBindingImpl;
import com.bririvik.ayd.databinding.ActivityDriverRecruitBindingImpl;
import com.bririvik.ayd.databinding.ActivityDriverRecruitDetailBindingImpl;

class DataBinderMapperImpl {
    static ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        if (layoutId == R.layout.activity_driver_edit_position) {
            return new ActivityDriverEditPositionBindingImpl(component, root);
        } else if (layoutId == R.layout.activity_driver_place_position) {
            return new ActivityDriverPlacePositionBindingImpl(component, root);
        } else if (layoutId == R.layout.activity_driver_position_detail) {
            return new ActivityDriverPositionDetailBindingImpl(component, root);
        } else if (layoutId == R.layout.activity_driver_recruit) {
            return new ActivityDriverRecruitBindingImpl(component, root);
        } else if (layoutId == R.layout.activity_driver_recruit_detail) {
            return new ActivityDriverRecruitDetailBindingImpl(component, root);
        }
        // A layout with no binding class throws here, whereas the library's generated mapper
        // returns null for it.
        throw new IllegalArgumentException("no binding class for layout " + layoutId);
    }
}
