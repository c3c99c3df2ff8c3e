package GameObjects;

/**
 * Set when a character is chosen: the auto settings are to be loaded once the game starts.
 */
public class MainRMS {
    public static boolean isLoadShowAuto = false;
}
