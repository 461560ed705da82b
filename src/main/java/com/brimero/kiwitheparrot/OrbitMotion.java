/*
 * Adds two nodes under the parent and turns them along opposite curved paths. Positions
 * accumulate: each update adds a step of length radius along the current angle. For example,
 * radius 2 adds (2, 0) to A at angle 0 and (0, -2) to B at angleB 90, because B uses the negated
 * angle. An angle past 359 resets to 0 and drops any excess.
 */
package com.brimero.kiwitheparrot;

public class OrbitMotion {
  
  public d.a.c.a_2 nodeA, nodeB;
  private float currentXA, currentYA, currentXB, currentYB;
  
  private float angle, angleB = 90f;
  
  public OrbitMotion(d.a.c.a_2 parent, d.a.c.g.a_2 spriteA, d.a.c.g.a_2 spriteB) {
    nodeA = new d.a.c.a_2();
    nodeA.i0(spriteA.m(), spriteA.E());
    parent.N(nodeA);
    
    nodeB = new d.a.c.a_2();
    nodeB.i0(spriteB.m(), spriteB.E());
    parent.N(nodeB);
    
    currentXA = spriteA.m();
    currentYA = spriteA.E();
    currentXB = spriteB.m();
    currentYB = spriteB.E();
  }
  
  public void update(float radius, float speed){
    angle += LiveWallpaper.deltaTime * speed;
    if (angle > 359f) {angle = 0f;}
    currentXA += (float) Math.cos(Math.toRadians(angle)) * radius;
    currentYA += (float) Math.sin(Math.toRadians(angle)) * radius;
    nodeA.i0(currentXA, currentYA);
    
    angleB += LiveWallpaper.deltaTime * speed;
    if (angleB > 359f) {angleB = 0f;}
    currentXB += (float) Math.cos(Math.toRadians(-angleB)) * radius;
    currentYB += (float) Math.sin(Math.toRadians(-angleB)) * radius;
    nodeB.i0(currentXB, currentYB);
  }
}
