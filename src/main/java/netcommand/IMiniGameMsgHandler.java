package netcommand;

/**
 * Handler of mini-game messages that GlobalMessageHandler can hold.
 */
public interface IMiniGameMsgHandler {
}
