/*
 * The constructor builds three animation sequences and appends each one to the inherited filters
 * list: two position sequences with opposite offsets, then one alpha sequence.
 */
package unnamed;

public class DefaultProfiles extends RenderStep {
  
  public DefaultProfiles() {
    // Each sequence gets its own new ViewState2, so the flags added here apply only to the first
    // sequence.
    ViewState2 state = new ViewState2();
    state.addFlags(2);
    state.addFlags(16);
    
    AnimationSequenceBuilder seqBuilder = new AnimationSequenceBuilder();
    seqBuilder.setFrameClass(PositionSetting.class);
    seqBuilder.setFlags(state);
    seqBuilder.addStep(1, 
                            new int[] {0, -100}, 
                            500L);
   
    seqBuilder.addStep(3, 
                            null,
                            500L, 
                            new int[] {1});

    seqBuilder.addStep(3, 
                            null,
                            500L);
    filters.add(seqBuilder);
    
    state = new ViewState2();
    state.addFlags(2);
    state.addFlags(4);
    
    seqBuilder = new AnimationSequenceBuilder();
    seqBuilder.setFrameClass(PositionSetting.class);
    seqBuilder.setFlags(state);
    // This mirrors the first sequence step for step, differing only in the offset sign (100
    // instead of -100) and in its second flag.
    seqBuilder.addStep(1, 
                            new int[] {0, 100}, 
                            500L);
    
    seqBuilder.addStep(3, 
                            null,
                            500L, 
                            new int[] {1});

    seqBuilder.addStep(3, 
                            null,
                            500L);
    filters.add(seqBuilder);
    
    seqBuilder = new AnimationSequenceBuilder();
    state = new ViewState2();
    state.addFlags(1);
    state.addFlags(128);
    
    seqBuilder = new AnimationSequenceBuilder();
    seqBuilder.setFrameClass(AlphaSetting.class);
    seqBuilder.setFlags(state);
    // The alpha step passes a one-element int array, which Java fills with zero.
    seqBuilder.addStep(2, 
                new int[1], 
                1500L);
    filters.add(seqBuilder);
  }
}
