#!/bin/sh
# Writes the placeholder sounds of app.sound.SoundEffect into src/main/assets/sfx/ (short tones, mono
# 22.05 kHz Ogg Vorbis). Needs sox: apt-get install -y sox libsox-fmt-all
# Run: sh tools/make_sounds.sh
set -e
out="$(dirname "$0")/../src/main/assets/sfx"
mkdir -p "$out"
t() { # name, then sox synth arguments and effects
	name=$1; shift
	sox -q -n -r 22050 -c 1 -C 0 "$out/$name.ogg" "$@"
}
t beep       synth 0.12 sine 880 fade 0 0.12 0.03
t bingo      synth 0.12 sine 523 : synth 0.12 sine 659 : synth 0.12 sine 784 : synth 0.25 sine 1047 fade 0 0.25 0.1
t click      synth 0.03 square 1500 fade 0 0.03 0.02 vol 0.5
t clockShort synth 0.05 triangle 1200 fade 0 0.05 0.03
t clockLong  synth 0.4 triangle 1200 tremolo 10 90 fade 0 0.4 0.1
t drop       synth 0.1 sine 400:200 fade 0 0.1 0.05
t gameover   synth 0.2 sine 523 : synth 0.2 sine 440 : synth 0.5 sine 349 fade 0 0.5 0.2
t kerching   synth 0.08 square 1320 : synth 0.3 sine 2640 fade 0 0.3 0.2 vol 0.6
t pop        synth 0.06 sine 300:900 fade 0 0.06 0.03
t swipe      synth 0.18 pinknoise fade 0.05 0.18 0.1 vol 0.5
t warning    synth 0.15 square 440 : synth 0.15 square 330 vol 0.4
