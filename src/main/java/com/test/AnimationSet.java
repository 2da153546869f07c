package com.test;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 多Animator的容器
 */
public final class AnimationSet extends Animation2 {
    // The set of Animations that will be played when the animation plays.
    public ArrayList<Animation2> animations = new ArrayList<Animation2>();

    // The map of child animations to nodes in the tree. This data structure
    // is needed to find a builder object by its animation, which is in turn
    // needed to implement the PlayBuilder class for convenience.
    public HashMap<Animation2, Node> nodeByAnimation = new HashMap<Animation2, Node>();

    // The set of nodes in the tree, one per Animation
    public ArrayList<Node> nodes = new ArrayList<Node>();

    // The array of top-level nodes, all of which will start play when
    // the animation starts
    public ArrayList<Node> sortedNodes = new ArrayList<Node>();
    // Flag indicating whether the nodes should be sorted from the map of
    // child animations. This flag is set any time an animation is added
    // to the set on which the play/after/before methods are called.
    public boolean needsSort = true;
    /**
     * One listener shared by all child animations, created on the first start() and kept for later
     * runs.
     */
    public SetEndListener listener = null;

    public boolean canceled = false;
    public boolean started = false;

    // Delay before the child animations without dependencies are started
    public long startDelay = 0;
    // Animator used for a nonzero startDelay
    public ValueAnimation delayAnimator = null;

    public long totalDuration = -1;
    /**
     * rule is Builder.WITH or Builder.AFTER.
     */
    private static class Dependency {
        public Node node;
        public int rule;
        public Dependency(Node node, int rule) {
            this.node = node;
            this.rule = rule;
        }
    }

    /**
     * dependencies lists the nodes this one waits on, and children is the reverse link. parents is
     * the set of distinct nodes waited on and is used up by sortNodes(). pendingDependencies is a
     * per-run copy that empties as dependencies are met.
     */
    static class Node implements Cloneable {
        public Animation2 animator;
        public ArrayList<Dependency> dependencies = null;
        public ArrayList<Dependency> pendingDependencies = null;
        public ArrayList<Node> parents = null;
        public ArrayList<Node> children = null;
        public boolean done = false;
        public Node(Animation2 animator) {
            this.animator = animator;
        }
        /**
         * parents skips a node it already holds, but children gets one entry per dependency added.
         */
        public void addDependency(Dependency dependency) {
            if (dependencies == null) {
                dependencies = new ArrayList<Dependency>();
                parents = new ArrayList<Node>();
            }
            dependencies.add(dependency);
            if (!parents.contains(dependency.node)) {
                parents.add(dependency.node);
            }
            Node dependencyNode = dependency.node;
            if (dependencyNode.children == null) {
                dependencyNode.children = new ArrayList<Node>();
            }
            dependencyNode.children.add(this);
        }

        /**
         * Copies the fields and clones the animator. The lists stay shared with the source until
         * the caller replaces them.
         */
        @Override
        public Node clone() {
            try {
                Node node = (Node) super.clone();
                node.animator = animator.clone();
                return node;
            } catch (CloneNotSupportedException e) {
                // Cannot happen, because Node implements Cloneable.
                throw new AssertionError();
            }
        }
    }

    /**
     * One instance per dependency edge, attached to the animator being waited on. WITH reacts to
     * that animator's start, AFTER to its end.
     */
    private static class DependencyListener implements Animation2.AnimationListener {

        public AnimationSet owner;
        public Node node;
        public int rule;

        public DependencyListener(AnimationSet owner, Node node, int rule) {
            this.owner = owner;
            this.node = node;
            this.rule = rule;
        }

        // Starts the node's animation once all of its pending dependencies are satisfied
        public final void startIfReady(Animation2 dependencyAnimation) {
            // After cancel, no waiting node is started.
            if (owner.canceled) {
                return;
            }

            Dependency dependencyToRemove = null;
            int numDependencies = node.pendingDependencies.size();
            for (int i = 0; i < numDependencies; ++i) {
                Dependency dependency = node.pendingDependencies.get(i);
                // Both rule and animator must match, because one animator can carry listeners for
                // several nodes and rules.
                if (dependency.rule == rule &&
                        dependency.node.animator == dependencyAnimation) {
                    dependencyToRemove = dependency;
                    // Detaches itself so it does not fire again on a later run.
                    dependencyAnimation.removeListener(this);
                    break;
                }
            }
            // If nothing matched, this removes null and the list is unchanged.
            node.pendingDependencies.remove(dependencyToRemove);
            // Only the last dependency to be met starts the node. The animator is tracked in
            // animations until SetEndListener removes it.
            if (node.pendingDependencies.size() == 0) {
                node.animator.start();
                getAnimations(owner).add(node.animator);
            }
        }

        @Override
        public void onAnimationCancel(Animation2 animation) {

        }

        @Override
        public void onAnimationEnd(Animation2 animation) {
            if (rule == Builder.AFTER) {
                startIfReady(animation);
            }
        }

        @Override
        public void onAnimationStart(Animation2 animation) {
            if (rule == Builder.WITH) {
                startIfReady(animation);
            }
        }
    }

    @Override
    public void start() {
        canceled = false;
        started = true;
        // First, sort the nodes (if necessary). This will ensure that sortedNodes
        // contains the animation nodes in the correct order.
        sortNodes();

        // Strips listeners left from an earlier start() so a restart does not start children or
        // report their end twice. A copy is walked so removal does not alter the list being
        // iterated.
        int numSortedNodes = sortedNodes.size();
        for (int i = 0; i < numSortedNodes; ++i) {
            Node node = sortedNodes.get(i);
            // First, clear out the old listeners
            ArrayList<AnimationListener> oldListeners = node.animator.getListeners();
            if (oldListeners != null && oldListeners.size() > 0) {
                ArrayList<AnimationListener> clonedListeners = new
                        ArrayList<AnimationListener>(oldListeners);

                for (AnimationListener listener : clonedListeners) {
                    if (listener instanceof DependencyListener ||
                            listener instanceof SetEndListener) {
                        node.animator.removeListener(listener);
                    }
                }
            }
        }

        // nodesToStart holds the list of nodes to be started immediately. We don't want to
        // start the animations in the loop directly because we first need to set
        // up dependencies on all of the nodes. For example, we don't want to start
        // an animation when some other animation also wants to start when the
        // first animation begins.
        final ArrayList<Node> nodesToStart = new ArrayList<Node>();
        for (int i = 0; i < numSortedNodes; ++i) {
            Node node = sortedNodes.get(i);
            if (listener == null) {
                listener = new SetEndListener(this);
            }
            // Nodes without dependencies are only collected here, so every listener is in place
            // before any animation starts.
            if (node.dependencies == null || node.dependencies.size() == 0) {
                nodesToStart.add(node);
            } else {
                int numDependencies = node.dependencies.size();
                for (int j = 0; j < numDependencies; ++j) {
                    Dependency dependency = node.dependencies.get(j);
                    dependency.node.animator.addListener(
                            new DependencyListener(this, node, dependency.rule));
                }
                // A fresh copy each run, so dependencies stays intact for the next start().
                node.pendingDependencies = (ArrayList<Dependency>) node.dependencies.clone();
            }
            // Every node, dependent or not, reports its end to the shared listener.
            node.animator.addListener(listener);
        }
        // Now, kick off all of the initial animations for all animation nodes
        // that have no dependencies.

        if (startDelay <= 0) {
            for (Node node : nodesToStart) {
                node.animator.start();
                animations.add(node.animator);
            }
        } else {
            // With a positive startDelay, a 0→1 animator lasting startDelay runs first and the
            // root nodes are handed to its listener.
            delayAnimator = ValueAnimation.ofFloat(new float[]{0f, 1f});
            delayAnimator.setDuration(startDelay);
            delayAnimator.addListener(new DelayedStartListener(this, nodesToStart));
            delayAnimator.start();
        }
        ArrayList<AnimationListener> listeners = this.listeners;
        if (listeners != null) {
            // A copy is iterated so a listener can remove itself from inside the callback.
            ArrayList<AnimationListener> tmpListeners =
                    (ArrayList<AnimationListener>) listeners.clone();
            int numListeners = tmpListeners.size();
            for (int i = 0; i < numListeners; ++i) {
                tmpListeners.get(i).onAnimationStart(this);
            }
        }
        // With no children, no child end ever arrives, so the end event is sent here. This only
        // happens when startDelay is exactly 0.
        if (nodes.size() == 0 && startDelay == 0) {
            // Handle unusual case where empty AnimatorSet is started - should send out
            // end event immediately since the event will not be sent out at all otherwise
            started = false;
            ArrayList<AnimationListener> tmpListeners =
                    this.listeners;
            if (tmpListeners != null) {
                tmpListeners = (ArrayList<AnimationListener>) tmpListeners
                        .clone();
                int numListeners = tmpListeners.size();
                for (int i = 0; i < numListeners; ++i) {
                    tmpListeners.get(i).onAnimationEnd(this);
                }
            }
        }
    }

    /**
     * This method sorts the current set of nodes, if needed. The sort is a simple
     * DependencyGraph sort, which goes like this:
     * - All nodes without dependencies become 'roots'
     * - while (roots list is not null)
     * -   for each root r:
     * -     add r to sorted list
     * -     remove r as a dependency from any other node
     * -   any nodes with no dependencies are added to the roots list
     */
    public final void sortNodes() {
        // The sort takes nodes level by level: a node is added once all of its parents have been
        // placed. It empties each node's parents list along the way.
        if (needsSort) {
            sortedNodes.clear();
            ArrayList<Node> roots = new ArrayList<Node>();
            int numNodes = nodes.size();
            for (int i = 0; i < numNodes; ++i) {
                Node node = nodes.get(i);
                if (node.dependencies == null || node.dependencies.size() == 0) {
                    roots.add(node);
                }
            }
            ArrayList<Node> tmpRoots = new ArrayList<Node>();
            while (roots.size() > 0) {
                int numRoots = roots.size();
                for (int i = 0; i < numRoots; ++i) {
                    Node root = roots.get(i);
                    sortedNodes.add(root);
                    if (root.children != null) {
                        int numChildren = root.children.size();
                        for (int j = 0; j < numChildren; ++j) {
                            Node child = root.children.get(j);
                            child.parents.remove(root);
                            if (child.parents.size() == 0) {
                                tmpRoots.add(child);
                            }
                        }
                    }
                }
                roots.clear();
                roots.addAll(tmpRoots);
                tmpRoots.clear();
            }
            needsSort = false;
            // Nodes on a cycle never lose all their parents, so they are left out and the counts
            // differ.
            if (sortedNodes.size() != nodes.size()) {
                throw new IllegalStateException("Circular dependencies cannot exist"
                        + " in AnimatorSet");
            }
        } else {
            // Doesn't need sorting, but still need to add in the nodeDependencies list
            // because these get removed as the event listeners fire and the dependencies
            // are satisfied
            int numNodes = nodes.size();
            // The previous sort emptied parents, so it is rebuilt from dependencies and each done
            // flag is reset for the new run.
            for (int i = 0; i < numNodes; ++i) {
                Node node = nodes.get(i);
                if (node.dependencies != null && node.dependencies.size() > 0) {
                    int numDependencies = node.dependencies.size();
                    for (int j = 0; j < numDependencies; ++j) {
                        Dependency dependency = node.dependencies.get(j);
                        if (node.parents == null) {
                            node.parents = new ArrayList<Node>();
                        }
                        if (!node.parents.contains(dependency.node)) {
                            node.parents.add(dependency.node);
                        }
                    }
                }
                node.done = false;
            }
        }
    }

    /**
     * Inner class, so canceled and listeners refer to the enclosing set.
     */
    private class SetEndListener implements AnimationListener {
        public AnimationSet owner;

        public SetEndListener(AnimationSet owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationCancel(Animation2 animation) {

        }

        // All this listener does is remove itself from the AnimatorSet once the animation is done.
        @Override
        public void onAnimationEnd(Animation2 animation) {
            animation.removeListener(this);
            getAnimations(owner).remove(animation);
            // The animation must be a child of this set; the map lookup has no null check.
            Node animNode = getNodeMap(owner).get(animation);
            animNode.done = true;
            if (canceled) {
                // if the parent AnimatorSet was canceled, then don't do anything else
                // here, just return because nothing else matters
                return;
            }

            ArrayList<Node> sortedNodes = getSortedNodes(owner);
            boolean allDone = true;
            int numSortedNodes = sortedNodes.size();
            // The set's end is reported once per run, by whichever child ends last.
            for (int i = 0; i < numSortedNodes; ++i) {
                if (!sortedNodes.get(i).done) {
                    allDone = false;
                    break;
                }
            }
            if (allDone) {
                // If this was the last child animation to end, then notify listeners that this
                // AnimatorSet has ended
                ArrayList<AnimationListener> listeners = AnimationSet.this.listeners;
                if (listeners != null) {
                    ArrayList<AnimationListener> tmpListeners = (ArrayList<AnimationListener>)
                            listeners.clone();
                    int numListeners = tmpListeners.size();
                    for (int i = 0; i < numListeners; ++i) {
                        tmpListeners.get(i).onAnimationEnd(owner);
                    }
                }
                setStarted(owner, false);
            }
        }

        @Override
        public void onAnimationStart(Animation2 animation) {

        }
    }

    public class Builder {
        public Node node;

        /**
         * Creates a builder for the given animation, adding its node to the set if needed.
         * @param anim
         */
        public Builder(Animation2 anim) {
            // Reuses an existing node so each animation has only one node in the set.
            node = getNodeMap(AnimationSet.this).get(anim);
            if (node == null) {
                node = new Node(anim);
                getNodeMap(AnimationSet.this).put(anim, node);
                getNodes(AnimationSet.this).add(node);
            }
        }

        /**
         * Makes the given animation start together with this builder's animation.
         * @param anim
         * @return Builder
         */
        public Builder with(Animation2 anim) {
            Node node = getNodeMap(AnimationSet.this).get(anim);
            if (node == null) {
                node = new Node(anim);
                getNodeMap(AnimationSet.this).put(anim, node);
                getNodes(AnimationSet.this).add(node);
            }
            // The added animation waits on this builder's animation with rule WITH, so it starts
            // when that one starts.
            Dependency dependency = new Dependency(this.node, Builder.WITH);
            node.addDependency(dependency);
            return this;
        }

        /**
         * Dependency rules: WITH waits for the other animation's start, AFTER waits for its end.
         */
        public static final int WITH = 0;
        public static final int AFTER = 1;
    }

    public static ArrayList<Animation2> getAnimations(AnimationSet object) {
        return object.animations;
    }

    public static HashMap<Animation2, Node> getNodeMap(AnimationSet object) {
        return object.nodeByAnimation;
    }

    public static ArrayList<Node> getSortedNodes(AnimationSet object) {
        return object.sortedNodes;
    }

    public static ArrayList<Node> getNodes(AnimationSet object) {
        return object.nodes;
    }

    public static boolean setStarted(AnimationSet animators, boolean started) {
        return animators.started = started;
    }

    /**
     * items must hold at least one element, or items[0] throws. items[0] is the anchor, and every
     * later item starts with it.
     */
    public void playTogether(Animation2... items) {
        if (items != null) {
            needsSort = true;
            Builder builder = play(items[0]);
            for (int i = 1; i < items.length; ++i) {
                builder.with(items[i]);
            }
        }
    }

    @Override
    public AnimationSet clone() {
        // Two passes are needed: every node is cloned before any dependency is remapped, because a
        // dependency can point to a node later in the list.
        final AnimationSet anim = (AnimationSet) super.clone();
        anim.needsSort = true;
        anim.canceled = false;
        anim.started = false;
        anim.listener = null;
        // Fresh collections so the clone shares no bookkeeping with this set.
        anim.animations = new ArrayList<Animation2>();
        anim.nodeByAnimation = new HashMap<Animation2, Node>();
        anim.nodes = new ArrayList<Node>();
        anim.sortedNodes = new ArrayList<Node>();

        // Walk through the old nodes list, cloning each node and adding the cloned node to
        // the new AnimatorSet. Also build a map from old nodes to the new nodes so that
        // we can set up the dependencies in the new nodes.
        HashMap<Node, Node> nodeCloneMap = new HashMap<Node, Node>(); // <old, new>
        for (Node node : nodes) {
            Node nodeClone = node.clone();
            nodeCloneMap.put(node, nodeClone);
            anim.nodes.add(nodeClone);
            // Clear out the dependencies in the clone; we'll set these up manually
            // later. This is necessary because clone() copies the dependencies.
            // We need to set up clone's dependencies to be a copy of node's
            // dependencies list, but with the new node set as a dependency instead
            // of the old node.
            anim.nodeByAnimation.put(nodeClone.animator, nodeClone);
            // super.clone() left these pointing at the source node's lists; nulling them keeps
            // addDependency from changing the source.
            nodeClone.dependencies = null;
            nodeClone.pendingDependencies = null;
            nodeClone.parents = null;
            nodeClone.children = null;
            // clear out any listeners that were set up by the AnimatorSet; these
            // will be set up when the clone's nodes are sorted
            ArrayList<AnimationListener> cloneListeners = nodeClone.animator.getListeners();
            // Only SetEndListener instances are removed here; leftover DependencyListeners are
            // stripped in start().
            if (cloneListeners != null) {
                ArrayList<AnimationListener> listenersToRemove = null;
                for (AnimationListener listener : cloneListeners) {
                    if (listener instanceof SetEndListener) {
                        if (listenersToRemove == null) {
                            listenersToRemove = new ArrayList<AnimationListener>();
                        }
                        listenersToRemove.add(listener);
                    }
                }
                if (listenersToRemove != null) {
                    for (AnimationListener listener : listenersToRemove) {
                        cloneListeners.remove(listener);
                    }
                }
            }
        }
        // Now that we've cloned all of the nodes, we're ready to walk through their
        // dependencies, mapping the old dependencies to the new nodes
        for (Node node : nodes) {
            // Each old dependency is re-pointed at the clone of its target node.
            Node nodeClone = nodeCloneMap.get(node);
            if (node.dependencies != null) {
                for (Dependency dependency : node.dependencies) {
                    Node clonedDependencyNode = nodeCloneMap.get(dependency.node);
                    Dependency cloneDependency = new Dependency(clonedDependencyNode,
                            dependency.rule);
                    nodeClone.addDependency(cloneDependency);
                }
            }
        }
        return anim;
    }

    /**
     * A null animation returns null and leaves needsSort unchanged.
     */
    public Builder play(Animation2 anim) {
        if (anim != null) {
            needsSort = true;
            return new Builder(anim);
        }
        return null;
    }
}
