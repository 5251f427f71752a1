package com.zenlavia.penguin.checks;

public class Macros {
}
