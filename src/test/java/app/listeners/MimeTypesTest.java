/*
 * Checks the mimeByExtension table of MimeTypes. Lookups match the exact lowercase key and give
 * null for unknown or uppercase keys. Adding an extension that is already present is refused and
 * leaves the first mapping in place.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;

public class MimeTypesTest {

    @Test
    public void lowercaseExtensionGivesItsMimetype() {
        assertEquals("image/png", MimeTypes.mimeByExtension.get("png"));
        assertEquals("image/jpeg", MimeTypes.mimeByExtension.get("jpg"));
        assertEquals("image/jpeg", MimeTypes.mimeByExtension.get("jpeg"));
        assertEquals("application/pdf", MimeTypes.mimeByExtension.get("pdf"));
        // Keys are case sensitive, so an uppercase extension finds nothing.
        assertNull(MimeTypes.mimeByExtension.get("PNG"));
        assertNull(MimeTypes.mimeByExtension.get("psd"));
    }

    @Test
    public void repeatedExtensionIsRejected() throws Exception {
        // getMethod finds only public methods, so addExtension must be public on the table's
        // runtime class. setAccessible lets the call through if that class itself is not public.
        Method addExtension = MimeTypes.mimeByExtension.getClass().getMethod("addExtension", String.class, String.class);
        addExtension.setAccessible(true);
        try {
            addExtension.invoke(MimeTypes.mimeByExtension, "png", "image/png");
            fail("a repeated extension was taken");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
        // The refused add must leave the original entry unchanged.
        assertEquals("image/png", MimeTypes.mimeByExtension.get("png"));
    }
}
