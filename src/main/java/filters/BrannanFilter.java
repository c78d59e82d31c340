/*
 * Builds an image filter from a fragment shader and five lookup images handed to LookupFilter.
 * Each pixel passes through a colour curve, a saturation matrix, a blowout blended by distance
 * from the centre, a contrast curve, a half-strength luminance map and a final screen curve, each
 * curve read from a single row at y = 0.5. The constructor passes the shader first, then registers
 * the textures.
 */
package filters;

import android.content.Context;

import com.melvevia.manza.alphabetphotoframe.R;

public class BrannanFilter
        extends LookupFilter {
    public BrannanFilter(Context context) {
        // Vignette weight: tc maps texture coordinates from 0..1 to -1..1 and d is the squared
        // distance from centre, 0 in the middle and 2 at the corners; mix(sampled, texel,
        // smoothstep(0, 1, d)) keeps the blowout at the centre and the plain colour from d = 1
        // outward. Example: at (0.75, 0.5), d = 0.25 and the weight is 0.156, so about 84%
        // blowout.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;  //process\n uniform sampler2D inputImageTexture3;  //blowout\n uniform sampler2D inputImageTexture4;  //contrast\n uniform sampler2D inputImageTexture5;  //luma\n uniform sampler2D inputImageTexture6;  //screen\n \n mat3 saturateMatrix = mat3(\n                            1.105150,\n                            -0.044850,\n                            -0.046000,\n                            -0.088050,\n                            1.061950,\n                            -0.089200,\n                            -0.017100,\n                            -0.017100,\n                            1.132900);\n \n vec3 luma = vec3(.3, .59, .11);\n \n void main()\n {\n     \n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     texel = saturateMatrix * texel;\n     \n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     vec3 sampled;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     sampled.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.x = texel.g;\n     sampled.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.x = texel.b;\n     sampled.b = texture2D(inputImageTexture3, lookup).b;\n     float value = smoothstep(0.0, 1.0, d);\n     texel = mix(sampled, texel, value);\n     \n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture4, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture4, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture4, lookup).b;\n     \n     \n     lookup.x = dot(texel, luma);\n     texel = mix(texture2D(inputImageTexture5, lookup).rgb, texel, .5);\n\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture6, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture6, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture6, lookup).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        addTextures();
    }

    private void addTextures() {
        // Order matches the labels on inputImageTexture2 to 6 in the shader: process, blowout,
        // contrast, luma, screen.
        addTexture(R.drawable.brannan_process);
        addTexture(R.drawable.brannan_blowout);
        addTexture(R.drawable.brannan_contrast);
        addTexture(R.drawable.brannan_luma);
        addTexture(R.drawable.brannan_screen);
    }
}
