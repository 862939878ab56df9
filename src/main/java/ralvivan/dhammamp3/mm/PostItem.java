/*
 * Holds one feed post's fields as public strings, each starting empty rather than null.
 */
package ralvivan.dhammamp3.mm;

public class PostItem {
    public String updated="";
    public String title="";
    public String link="";
    public String content="";
    public String thumbnailUrl="";
    public String desc="";

}
