import com.aldazo.mid.MyCommand;

/**
 * Handed to HiScore by the game-over menu; command() does not use game.
 */
class GMoverCommand
    implements MyCommand {
  private MyCanvas game;

  GMoverCommand(MyCanvas g) {
    game = g;
  }

  public void command() {
      // back to the game-over screen
      MyCanvas.canvas=3;

  }
}
