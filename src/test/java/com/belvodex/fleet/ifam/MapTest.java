package com.belvodex.fleet.ifam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.belvodex.fleet.ifam.activity.EquipmentMapActivity;
import com.belvodex.fleet.ifam.activity.HomeActivity;
import com.belvodex.fleet.ifam.fragment.EquipmentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.belvodex.fleet.ifam.Screens.text;
import static org.junit.Assert.assertEquals;

/**
 * The equipment map: the 设备 tab and the driver's map screen count the organization's forklifts
 * by state and mark each on the map.
 */
public class MapTest extends FleetTestSupport {

    /** Offline, running and idle counts as shown. */
    private static String counts(View map) {
        return text(map, R.id.tv_lx_count) + "/" + text(map, R.id.tv_zxyx_count) + "/" + text(map, R.id.tv_zxkx_count);
    }

    /**
     * The forklift numbers marked on the map. AMap keeps its markers in its overlay layer, which it
     * only lists back through the map engine that does not run here, so the layer is read
     * directly, its fields found by type.
     */
    private static List<String> markers(View map) throws Exception {
        Object delegate = field(((TextureMapView) map.findViewById(R.id.map)).getMap(), IAMap.class);
        Map<?, ?> overlays = (Map<?, ?>) field(field(delegate, IGlOverlayLayer.class), Map.class);
        List<String> titles = new ArrayList<>();
        for (Object overlay : overlays.values()) {
            if (overlay instanceof Marker) {
                titles.add(((Marker) overlay).getTitle());
            }
        }
        Collections.sort(titles);
        return titles;
    }

    private static Object field(Object owner, Class<?> type) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (type.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    return f.get(owner);
                }
            }
        }
        throw new NoSuchFieldException(type.getName());
    }

    @Test
    public void equipmentTabCountsAndMarksTheFirstPageAndSearches() throws Exception {
        signInManager();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        View map = EquipmentFragment.getInstance().getView();
        waitFor(() -> counts(map).equals("3/4/3"));
        assertEquals(10, markers(map).size());

        // a second search sent before the first one's answer: only the last answer is shown
        map.findViewById(R.id.image_query).performClick();
        ((EditText) map.findViewById(R.id.edit_query)).setText("EQ100");
        map.findViewById(R.id.image_query).performClick();
        waitFor(() -> counts(map).equals("3/3/3"));
        assertEquals(9, markers(map).size());
    }

    @Test
    public void driverMapSearchesTheDriversOrganization() throws Exception {
        signIn("driver", "driver123");
        EquipmentMapActivity activity = Robolectric.buildActivity(EquipmentMapActivity.class).setup().get();
        View map = activity.getWindow().getDecorView();
        activity.findViewById(R.id.image_query).performClick();
        waitFor(() -> counts(map).equals("2/1/1"));
        assertEquals(Arrays.asList("FL-001", "FL-002", "FL-003", "FL-012"), markers(map));
    }
}
