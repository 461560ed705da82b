/*
 * Guards DrawableIds and LayoutIds. Every public static field across both classes must hold its
 * own int, because Set.add returns false on a repeat and the failure names the field, and three
 * fields must keep fixed values.
 */
package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ResourceIdsTest {

    @Test
    public void everyDrawableAndLayoutHasItsOwnId() throws IllegalAccessException {
        Set<Integer> seen = new HashSet<>();
        for (Class<?> ids : new Class<?>[] {DrawableIds.class, LayoutIds.class}) {
            for (Field field : ids.getFields()) {
                assertTrue(field.getName() + " shares its id", seen.add(field.getInt(null)));
            }
        }
    }

    @Test
    public void blankFinalsHoldTheNumbersTheirCommentsGive() {
        assertEquals(2131165184, DrawableIds.abc_ab_share_pack_mtrl_alpha);
        assertEquals(2131427328, LayoutIds.abc_action_bar_title_item);
        assertEquals(2131427404, LayoutIds.support_simple_spinner_dropdown_item);
    }
}
