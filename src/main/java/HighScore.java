/*
 * Builds the end-of-game form in one of two modes chosen by iType: mode 0 announces a new best
 * score and asks for a name with save and cancel, while mode 1 shows the stored top score beside
 * the player's score with continue. Every command returns the display to the parent Intro, and
 * only save changes the shared Score state first.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class HighScore extends Form implements CommandListener{
   private Rabbit midlet;
   private Command saveCommand = new Command("save", Command.SCREEN, 1);
   private Command cancelCommand = new Command("cancel", Command.SCREEN, 1);
   private Command continueCommand = new Command("continue", Command.SCREEN, 1);
   private TextField nameField;
   private Intro parent;
   
   public HighScore(Rabbit midlet, Intro parent, String szTitle, int iType){
   super(szTitle);
   this.midlet = midlet;
   this.parent = parent;
   String szText = "";
   
   if(iType == 1)
     szText = "Top score:\n" + Score.name + " ... " + Score.highScore + "\n\nYour score: " + Score.score;
   if(iType == 0)
     szText = "Congratulations!\nScore: " + Score.score;
   
   append(new StringItem(null,szText));
   if(iType == 0){
     // The name field holds at most 10 characters and starts as a single space; it exists only in
     // mode 0, which is also the only mode that offers save.
     nameField = new TextField("Name:", " ", 10, TextField.ANY);
     append(nameField);
     addCommand(saveCommand);
     addCommand(cancelCommand);
   }
   if(iType == 1)
     addCommand(continueCommand);
   setCommandListener(this);
  
  }
  
  
  public void commandAction(Command c, Displayable d){

    if(c == saveCommand){
      Score.name = nameField.getString();
      Score.highScore = Score.score;
      Score.postScore(Score.score, Score.name);
      midlet.display.setCurrent(this.parent);
    }
    if(c == cancelCommand)
      midlet.display.setCurrent(this.parent);
      
    if(c == continueCommand)
      midlet.display.setCurrent(this.parent);
    
  }
   
}
