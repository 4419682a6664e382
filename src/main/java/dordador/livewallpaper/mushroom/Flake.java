/*
 * Models one particle that, over lifetime calls of update(), drifts from its base point by a
 * random offset of up to 20 on each axis, grows from scale to 1.5 times scale, and fades in then
 * out; isExpired() turns true once age passes lifetime.
 */
package dordador.livewallpaper.mushroom;

public class Flake {
    int age;
    float posX;
    float baseX;
    float driftX;
    float posY;
    float baseY;
    float driftY;
    float scale;
    float currentScale;
    float scaleStep;
    int tint;
    int alpha;
    int lifetime;

    public Flake(float x, float y, float scale, int tint, int lifetime) {
        this.posX = x;
        this.baseX = x;
        this.driftX = (float) ((Math.random() * 40.0D) - 20.0D);
        this.posY = y;
        this.baseY = y;
        this.driftY = (float) ((Math.random() * 40.0D) - 20.0D);
        this.scale = scale;
        this.currentScale = scale;
        this.scaleStep = 0.5F * scale;
        this.tint = tint;
        this.alpha = 0;
        this.lifetime = lifetime;
    }

    void update() {
        this.age += 1;
        float progress = (float) this.age / (float) this.lifetime;
        this.currentScale = this.scale + this.scaleStep * progress;
        this.posX = this.baseX + this.driftX * progress;
        this.posY = this.baseY + this.driftY * progress;
        // Fade in over the first quarter of the lifetime, then fade out
        if (progress <= 0.25F) {
            this.alpha = (int) (progress * 1020.0F);
        } else {
            // Alpha falls linearly from 255 to 0; progress 0.25 gives 255, 0.625 gives 127 and 1.0
            // gives 0.
            this.alpha = (int) ((progress - 1.0F) * 255.0F / -0.75F);
        }

    }

    boolean isExpired() {
        return this.age > this.lifetime;
    }
}
