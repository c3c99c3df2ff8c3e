package Map;

/**
 * GameCanvas keeps a field of this type; the map background itself is painted by LoadMap.
 */
public class MapBackGround {
}
