/*
 * Holds the four values shown in one list row: a title, a float rating, a short text and an image
 * name, all set by the constructor.
 */
package uz.newdevoloper.inomjon.fizikaa.Activities.Adapters;

public class ListItem {
    public String Mavzu;
    public float ball;
    public String smalText;
    public String imageName;


    public ListItem(String Mavzu, float ball, String smalText, String imageName) {
        this.Mavzu = Mavzu;
        this.ball = ball;
        this.smalText = smalText;
        this.imageName = imageName;
    }


}
