package layout;

import java.util.ArrayList;

/**
 * A set of collage templates for one canvas size; each layout set in app.collage fills
 * {@link #groups} in its constructor.
 */
public class BaseLayout {

    // The templates, in the order the set adds them.
    public ArrayList<PolygonGroup> groups = new ArrayList<>();
}
