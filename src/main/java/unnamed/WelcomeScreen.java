/*
 * Declares the welcome route as one shared Screen instance.
 */
package unnamed;

public final class WelcomeScreen extends Screen {
   public static final WelcomeScreen welcome = new WelcomeScreen("welcome");

   public WelcomeScreen(String route) {
      super(route);
   }
}
