package unnamed;

/** A saved poster's texture, its alpha and whether it is drawn on top (POSTER_INFO poster_texture*). */
public class TextureModel {
    public String texture, textureAlpha;
    public int textureIsTop;
}
