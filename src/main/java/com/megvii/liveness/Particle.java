/*
 * Particle state: position, speed, alpha and a life counter that starts at 0.
 */
package com.megvii.liveness;

import java.util.Random;

public class Particle {
    public float posX, posY;
    public float speed;

    public Random random = new Random();
    public int alpha;
    public int life = 0;

    public Particle(float posX, float posY, float speed) {
        this.posX = posX;
        this.posY = posY;
        this.speed = speed;
        // nextInt() % 55 lies in -54..54, so alpha falls in 200..254; for example, -30 gives 230.
        this.alpha = Math.abs(random.nextInt() % 55) + 200;
    }
}
